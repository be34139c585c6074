/*
 * Serializable record of one training category, holding two names, a sport code and an id.
 */
package com.velsanor.athleteanalyzer.model.api;

import java.io.Serializable;

public class TrainingCategoryApiModel implements Serializable {
    public String rawName;
    public String name;
    public int sport;
    public int id;
}

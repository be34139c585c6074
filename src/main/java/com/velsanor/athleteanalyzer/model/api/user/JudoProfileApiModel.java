/*
 * Pairs a category id with a weight class id for a judo profile.
 */
package com.velsanor.athleteanalyzer.model.api.user;

public class JudoProfileApiModel {
    public int categoryId;
    public int weightClassId;
}

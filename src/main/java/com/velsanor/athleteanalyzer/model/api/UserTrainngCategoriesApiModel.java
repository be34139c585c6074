/*
 * Serializable pair of training category lists: the selected ones and all of them.
 */
package com.velsanor.athleteanalyzer.model.api;

import java.io.Serializable;
import java.util.List;

public class UserTrainngCategoriesApiModel implements Serializable {
    public List<TrainingCategoryApiModel> selected;
    public List<TrainingCategoryApiModel> all;
}

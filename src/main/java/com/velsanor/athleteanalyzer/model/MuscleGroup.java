/*
 * Holds one muscle group's id, display name and selection flag. Only the flag can change after
 * construction, through setGroupSelected, so a list can toggle an entry in place.
 */
package com.velsanor.athleteanalyzer.model;

/**
 * One selectable muscle group of the secondary muscle group list.
 */
public class MuscleGroup {

    private String groupId;
    private String groupName;
    private boolean groupSelected;

    public MuscleGroup(String groupId, String groupName, boolean groupSelected) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupSelected = groupSelected;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }
}

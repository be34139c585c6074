/*
 * Integer sport codes. 0 to 5 are the combat sports and fencing, while personal training at 100
 * and UNSET at 1000 lie outside that range.
 */
package com.velsanor.athleteanalyzer.model.api.constants;

public class Sport {
  public static final int PERSONAL_TRAINING = 100;
  public static final int BJJ = 0;
  public static final int FENCING = 4;
  public static final int JJ = 2;
  public static final int JUDO = 1;
  public static final int KARATE = 5;
  public static final int TAEKWONDO = 3;
  public static final int UNSET = 1000;
}

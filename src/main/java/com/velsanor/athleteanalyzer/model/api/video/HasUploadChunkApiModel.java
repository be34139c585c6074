/*
 * Reports, for one file and block number, whether that block is uploaded.
 */
package com.velsanor.athleteanalyzer.model.api.video;

public class HasUploadChunkApiModel {
    public int fileId;
    public boolean uploaded;
    public int blockNumber;
}

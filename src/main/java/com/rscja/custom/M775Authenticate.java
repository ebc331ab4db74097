package com.rscja.custom;

import com.rscja.deviceapi.entity.UHFTAGInfo;

/**
 * Types of the M775 tag authentication: its result and the inventory callback that receives it.
 */
public class M775Authenticate {

    /**
     * One authentication: challenge, shortened TID and tag response as hex, and the tag read it
     * came with (null for a direct authentication).
     */
    public static class AuthenticateInfo {
        private String hexChallenge;
        private String hexTagsShortenedTID;
        private String hexTagResponse;
        private UHFTAGInfo uhftagInfo;

        public String getHexChallenge() {
            return hexChallenge;
        }

        public void setHexChallenge(String hexChallenge) {
            this.hexChallenge = hexChallenge;
        }

        public String getHexTagsShortenedTID() {
            return hexTagsShortenedTID;
        }

        public void setHexTagsShortenedTID(String hexTagsShortenedTID) {
            this.hexTagsShortenedTID = hexTagsShortenedTID;
        }

        public String getHexTagResponse() {
            return hexTagResponse;
        }

        public void setHexTagResponse(String hexTagResponse) {
            this.hexTagResponse = hexTagResponse;
        }

        public UHFTAGInfo getUhftagInfo() {
            return uhftagInfo;
        }

        public void setUhftagInfo(UHFTAGInfo uhftagInfo) {
            this.uhftagInfo = uhftagInfo;
        }
    }

    public interface IUHFInventoryCallback {
        void callback(AuthenticateInfo info);
    }
}

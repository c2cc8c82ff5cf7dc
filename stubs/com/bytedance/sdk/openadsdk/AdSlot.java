// Stands in for Pangle's AdSlot (com.bytedance.sdk.openadsdk, not served here): the request settings.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId, rewardName, userID, mediaExtra;
    /**
     * Ad count, image size, deep link, user ID, orientation and media extra have no getters here,
     * unlike Pangle's AdSlot, which exposes them.
     */
    private int adCount = 1, rewardAmount, orientation, imgWidth, imgHeight;
    private float expressWidth, expressHeight;
    private boolean supportDeepLink;

    public String getCodeId() { return codeId; }
    public String getRewardName() { return rewardName; }
    public int getRewardAmount() { return rewardAmount; }
    public float getExpressViewAcceptedWidth() { return expressWidth; }
    public float getExpressViewAcceptedHeight() { return expressHeight; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { slot.supportDeepLink = support; return this; }
        public Builder setImageAcceptedSize(int width, int height) { slot.imgWidth = width; slot.imgHeight = height; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { slot.expressWidth = width; slot.expressHeight = height; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setUserID(String userID) { slot.userID = userID; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }
        public AdSlot build() { return slot; }
    }
}

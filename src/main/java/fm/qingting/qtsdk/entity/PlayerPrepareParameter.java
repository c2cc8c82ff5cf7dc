/*
 * Mutable holder for what a player needs before preparing playback: whether it is radio, the
 * channel and program ids, the audio definition and optional direct audio URLs. The defaults are
 * not radio, both ids 0, the default definition and null URLs.
 */
package fm.qingting.qtsdk.entity;

import fm.qingting.qtsdk.QTConstant;

public class PlayerPrepareParameter {
    private boolean isRadio = false;
    private int channelId;
    private int programId;
    private QTConstant.Definition definition = QTConstant.Definition.DEFINITION_DEFAULT;
    private String[] audioUrls;

    public String[] getAudioUrls() {
        return audioUrls;
    }

    public int getChannelId() {
        return channelId;
    }

    public QTConstant.Definition getDefinition() {
        return definition;
    }

    public int getProgramId() {
        return programId;
    }

    public boolean isRadio() {
        return isRadio;
    }

    /**
     * The array is kept by reference, so later changes by the caller show through getAudioUrls.
     */
    public void setAudioUrls(String[] audioUrls) {
        this.audioUrls = audioUrls;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDefinition(QTConstant.Definition definition) {
        this.definition = definition;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setRadio(boolean isRadio) {
        this.isRadio = isRadio;
    }
}

/*
 * Plain data holder pairing a program id value with a channel id and a type string, with getters,
 * setters and a text form for logging.
 */
package com.ixravo.greendao.radio;

public class ProgramEntity {
    private long program_ids;
    private long channel_id;
    private String type;
    /**
     * Sets all three fields; the no-argument constructor leaves both ids at 0 and the type null.
     */
    public ProgramEntity(long program_ids, long channel_id, String type) {
        this.program_ids = program_ids;
        this.channel_id = channel_id;
        this.type = type;
    }
    public ProgramEntity() {
    }
    public long getProgram_ids() {
        return this.program_ids;
    }
    public void setProgram_ids(long program_ids) {
        this.program_ids = program_ids;
    }
    public long getChannel_id() {
        return this.channel_id;
    }
    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }
    @Override
    public String toString() {
        // Lists only the two ids; type is left out of the text.
        return "ProgramEntity{" +
                "program_ids=" + program_ids +
                ", channel_id=" + channel_id +
                '}';
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }



}

package net.cymero.wordcow.entity;

/**
 * One example sentence of a word: orgSent is the English original (it may hold the word in
 * <b></b>), tranSent its Chinese translation.
 */
public class ExampleSentence {

    private String orgSent;
    private String tranSent;

    public String getOrgSent() {
        return orgSent;
    }

    public void setOrgSent(String orgSent) {
        this.orgSent = orgSent;
    }

    public String getTranSent() {
        return tranSent;
    }

    public void setTranSent(String tranSent) {
        this.tranSent = tranSent;
    }

}

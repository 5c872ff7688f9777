/*
 * Holds one login's inner ID, user state, keys, ticket, expiry and session key.
 * UserDataContentProvider passes it through Bundles and SerializableUtil, which is why it has both
 * serializable bases. Fields start as empty strings or zero-length arrays, so the getters on a
 * no-argument instance return no nulls.
 */
package com.zennoren.apollo.business.user;

import com.zennoren.apollo.io.serialization.Serializable;

public class LoginSession extends Serializable implements java.io.Serializable {
    private long innerId = 0;
    private int userState = 0;
    private String RSAKey = "";
    private byte[] AESKey = new byte[0];
    private byte[] ticket = new byte[0];
    private int expiredTime = 0;
    private byte[] sessionKey = new byte[0];


    public LoginSession() {
    }


    /**
     * Arrays are stored by reference, and the getters return those same arrays, so a caller that
     * changes one changes this session.
     */
    public LoginSession(long innerId,
                        int userState,
                        String RSAKey,
                        byte[] AESKey,
                        byte[] ticket,
                        int expiredTime,
                        byte[] sessionKey) {
        this.innerId = innerId;
        this.userState = userState;
        this.RSAKey = RSAKey;
        this.AESKey = AESKey;
        this.ticket = ticket;
        this.expiredTime = expiredTime;
        this.sessionKey = sessionKey;
    }


    public byte[] getTicket() {
        return this.ticket;
    }

    public long getInnerId() {
        return this.innerId;
    }

    public int getUserState() {
        return this.userState;
    }

    /**
     * The only setter in the class; all other fields are fixed once the object is constructed.
     */
    public void setUsetState(int userState) {
        this.userState = userState;
    }

    public String getRSAKey() {
        return this.RSAKey;
    }
    public byte[] getAESKey() {
        return this.AESKey;
    }
}

/*
 * Marker event with no fields; receivers act on its type alone.
 */
package com.zennoren.apollo.business.event;

public class LoginEvent {

    public LoginEvent() {
    }

}

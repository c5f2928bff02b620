/*
 * Groups event classes; OnSelectRival carries whether a rival is being challenged or accepted,
 * together with that rival's candidate info. Its two fields are public and can be changed after
 * construction, and toString prints both.
 */
package com.cyvofen.client.fight.util;

import com.cyvofen.client.fight.localbean.CandidateInfo;

public class Events {

    public static class OnSelectRival {

        public enum Type {
            TYPE_CHALLENGE,
            TYPE_ACCEPT;
        }

        public OnSelectRival(Type type, CandidateInfo rival) {
            this.type = type;
            this.rival = rival;
        }

        public Type type;
        public CandidateInfo rival;

        @Override
        public String toString() {
            return "OnSelectRival [type=" + type + ", rival=" + rival + "]";
        }
    }
}

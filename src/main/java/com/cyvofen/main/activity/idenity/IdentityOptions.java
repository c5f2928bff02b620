package com.cyvofen.main.activity.idenity;

import java.util.Arrays;
import java.util.List;

/**
 * The identities (school stages) a user may pick a grade from.
 */
public class IdentityOptions {

    public final List<UserIdentity> identities;

    public IdentityOptions(List<UserIdentity> identities) {
        this.identities = identities;
    }

    /** Every school stage. */
    public static IdentityOptions defaultOptions() {
        return new IdentityOptions(Arrays.asList(UserIdentity.PRIMARY_SCHOOL, UserIdentity.JUNIOR_SCHOOL,
                UserIdentity.SENIOR_SCHOOL, UserIdentity.COLLEGE));
    }
}

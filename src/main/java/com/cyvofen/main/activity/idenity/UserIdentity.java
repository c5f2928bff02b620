package com.cyvofen.main.activity.idenity;

/**
 * Who the user studies as: a role (a school stage) whose books the pickup screen offers first, or
 * ALL, every book.
 */
public enum UserIdentity {
    ALL,
    PRIMARY_SCHOOL,
    JUNIOR_SCHOOL,
    SENIOR_SCHOOL,
    COLLEGE
}

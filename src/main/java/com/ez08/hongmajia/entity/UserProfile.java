package com.ez08.hongmajia.entity;

/**
 * The logged-in user, as UserManager hands it out.
 */
public class UserProfile {
}

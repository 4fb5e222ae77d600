package com.ez08.hongmajia.entity;

/**
 * A row of the home list.
 */
public class HomeListEntity {
}

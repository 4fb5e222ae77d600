package com.ez08.hongmajia.entity;

/**
 * A row of the class room list.
 */
public class ClassRoomEntity {
}

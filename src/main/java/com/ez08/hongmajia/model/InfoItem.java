package com.ez08.hongmajia.model;

/**
 * A news row: a video row's fields and its page url. The news list pages after its last item like
 * the video list, through VideoItem.
 */
public class InfoItem extends VideoItem {
}

package com.jalvirex.thinkiveanenative;

public final class R {
}

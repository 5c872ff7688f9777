/*
 * Ratios used to size game list rows, the banner footer and a left margin from the screen width.
 */
package com.zennoren.apollo.modules.gamelist;

public class GameListConstants {
  public final static float GAME_ASPECT_RATIO = 3.57f;//宽高比
  public final static float BANNER_ASPECT_RATIO = 3.9666667f;//banner宽高比

  public static final float GAMELIST_ONLINE_MARGINLEFT_WIDTH_RATIO = 0.4579832f;
}

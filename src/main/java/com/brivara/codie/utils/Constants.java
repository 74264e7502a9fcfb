/*
 * Groups shared values as fields of an interface, which makes them implicitly public, static and
 * final, so callers reach them as Constants.NAME or through the nested enum.
 */
package com.brivara.codie.utils;

import com.brivara.codie.UI.blocklayouts.LEDCircleBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.MoveBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.SoundBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.TurnBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.WaitBlockFrameLayout;
import com.brivara.codie.UI.blocklayouts.structures.decide.IfBlockGroupFrameLayout;
import com.brivara.codie.UI.blocklayouts.structures.loop.LoopBlockGroupFrameLayout;
import com.brivara.codie.pojos.Tune;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * App-wide constants: the palette's blocks, the tunes and the joystick directions.
 */
public interface Constants {

    /**
     * Copies the fixed-size asList view into an ArrayList, so the list itself can grow or shrink;
     * it holds the block layout classes, not instances of them.
     */
    ArrayList<Class> BLOCKS = new ArrayList<Class>(Arrays.<Class>asList(
            MoveBlockFrameLayout.class, TurnBlockFrameLayout.class, LEDCircleBlockFrameLayout.class,
            SoundBlockFrameLayout.class, WaitBlockFrameLayout.class, IfBlockGroupFrameLayout.class,
            LoopBlockGroupFrameLayout.class));

    /**
     * Ten tunes with ids 1 to 10, in id order.
     */
    ArrayList<Tune> TUNES = new ArrayList<>(Arrays.asList(new Tune(1), new Tune(2), new Tune(3),
            new Tune(4), new Tune(5), new Tune(6), new Tune(7), new Tune(8), new Tune(9), new Tune(10)));

    /**
     * NONE stands for no deflection; the eight directions follow in clockwise order, starting at
     * up.
     */
    enum STICK_DIRECTION {
        STICK_NONE, STICK_UP, STICK_UPRIGHT, STICK_RIGHT, STICK_DOWNRIGHT, STICK_DOWN, STICK_DOWNLEFT,
        STICK_LEFT, STICK_UPLEFT
    }
}

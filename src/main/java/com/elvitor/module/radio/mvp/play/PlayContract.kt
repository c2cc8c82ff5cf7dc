/*
 * Empty View, Mode and ModeCallBack marker types for the play screen.
 */
package com.elvitor.module.radio.mvp.play

interface PlayContract {

    interface View

    interface Mode

    interface ModeCallBack

}

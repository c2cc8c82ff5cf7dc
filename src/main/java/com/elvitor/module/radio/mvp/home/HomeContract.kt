/*
 * Empty View, Mode and ModeCallBack marker interfaces for the home screen.
 */
package com.elvitor.module.radio.mvp.home

interface HomeContract {

    interface View {

    }

    interface Mode {

    }

    interface ModeCallBack {

    }
}

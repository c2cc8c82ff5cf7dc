package com.elvitor.module.radio.bean.qt

/**
 * The open API's answer for a live channel's programs. No member is read yet.
 */
class ProgramBean

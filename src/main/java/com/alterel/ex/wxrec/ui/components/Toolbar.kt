/*
 * Declares an empty Toolbar class with no members or behavior.
 */
package com.alterel.ex.wxrec.ui.components

class Toolbar

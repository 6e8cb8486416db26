/*
 * Declares no methods; PraInfoTimeDialog implements it with nothing to provide.
 */
package com.dorrerix.golf.dialogs;

public interface setButton {
}

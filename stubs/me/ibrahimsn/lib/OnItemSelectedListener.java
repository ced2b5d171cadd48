// Replacement for the bottom bar library's OnItemSelectedListener: told the index of a tapped tab.
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    boolean onItemSelect(int i);
}

/*
 * Orders ListItem objects by name ignoring letter case, by lowercasing both names before comparing
 * them. Arguments that are not ListItem throw ClassCastException.
 */
package com.lanravex.android.droidpl2.listitems;

import java.util.Comparator;

public class NameComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {       
        return compareNames((ListItem)o1, (ListItem)o2);
    }

    public int compareNames(ListItem name1, ListItem name2) {       
            String item1 = name1.getName();
            String item2 = name2.getName();
            return item1.toLowerCase().compareTo(item2.toLowerCase());  
        }
    }

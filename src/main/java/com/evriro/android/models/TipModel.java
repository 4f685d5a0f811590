/*
 * A tip's title, image URL and HTML description, serializable so it can travel as an intent extra.
 */
package com.evriro.android.models;

import java.io.Serializable;

public class TipModel implements Serializable {

    public String title;
    public String imageUrl;
    public String description;
}

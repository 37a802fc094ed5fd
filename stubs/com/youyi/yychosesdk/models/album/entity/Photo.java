// Stand-in for the com.youyi photo chooser's picked-photo entry: only the file path.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) { this.path = path; }
}

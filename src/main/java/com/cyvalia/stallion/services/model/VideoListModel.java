package com.cyvalia.stallion.services.model;

/**
 * The video list that a new or edited ad sends. It is the same list as VideosListModel (VideoModel
 * entries under the "video" key), known to the ad screens under this name.
 */
public class VideoListModel extends VideosListModel {
}

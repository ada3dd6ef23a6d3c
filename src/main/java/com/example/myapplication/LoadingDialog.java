package com.example.myapplication;

/** Type of AlbumDownloadActivity's loadingDialog field, which nothing uses. */
public class LoadingDialog {
}

// Stand-in for the video-meeting engine's embedded file integration UI callback (base type).
package com.belrozo.videobox.ptapp;

public abstract class EmbeddedFileIntegrationUICallback {
}

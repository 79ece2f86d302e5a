package com.syrino.android.features.webui

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import com.syrino.android.presenters.permission.DevicePermissionHandler
import consumers.TargetedCallbackDispatcher

/** The web pages' browser client: a page asking for the camera gets it once the member allows the app the camera. */
open class MNWebChromeClient : WebChromeClient() {
    override fun onPermissionRequest(request: PermissionRequest) {
        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE in request.resources) {
            DevicePermissionHandler.handlePermission(TargetedCallbackDispatcher(request, 9), DevicePermissionHandler.Permission.CAMERA)
        } else {
            request.deny()
        }
    }

    companion object {
        /** Gives the page the camera when the member allowed it, else refuses it. */
        @JvmStatic
        fun handlePermissionResult(request: PermissionRequest, granted: Boolean) {
            if (granted) request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) else request.deny()
        }
    }
}

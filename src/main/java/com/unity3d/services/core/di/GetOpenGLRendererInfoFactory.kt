/*
 * Builds the OpenGL renderer info use case as its Android implementation and gives it the session
 * repository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

/**
 * Creates instances of [GetOpenGLRendererInfo].
 *
 * Dependencies:
 * - [SessionRepository]
 */
internal class GetOpenGLRendererInfoFactory(
  private val registry: ServicesRegistry
) : () -> GetOpenGLRendererInfo {

  /**
   * The session repository is resolved only when this runs, and again on each call.
   */
  override fun invoke(): GetOpenGLRendererInfo = AndroidGetOpenGLRendererInfo(
    registry.resolveService(ServiceKey("", SessionRepository::class)),
  )
}

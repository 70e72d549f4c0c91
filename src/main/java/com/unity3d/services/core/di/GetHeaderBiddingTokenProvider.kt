/*
 * Builds CommonGetHeaderBiddingToken around the BuildHeaderBiddingToken service. That is the type
 * BuildHeaderBiddingTokenProvider returns, so this provider depends on the token builder being
 * resolvable from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken

internal class GetHeaderBiddingTokenProvider(val registry: ServicesRegistry) : () -> GetHeaderBiddingToken {

    override fun invoke(): GetHeaderBiddingToken {
        return CommonGetHeaderBiddingToken(registry.resolveService(ServiceKey("", BuildHeaderBiddingToken::class)) as BuildHeaderBiddingToken)
    }
}

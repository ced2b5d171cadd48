// Stand-in for Facebook's ShareLinkContent: a link with a quote and a hashtag to share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike Facebook's class, this stub has no getters, so a built link's quote, URL and hashtag
 * cannot be read back.
 */
public class ShareLinkContent {
    private final String quote;
    private final Uri contentUrl;
    private final ShareHashtag shareHashtag;

    private ShareLinkContent(Builder builder) {
        quote = builder.quote;
        contentUrl = builder.contentUrl;
        shareHashtag = builder.shareHashtag;
    }

    public static class Builder {
        private String quote;
        private Uri contentUrl;
        private ShareHashtag shareHashtag;

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}

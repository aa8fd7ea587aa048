/*
 * Holds where and how an ad is shown: partner, web view, optional content URL, verification
 * scripts and a custom reference string. createHtml is the public factory here. It always passes
 * null scripts and a null URL, so its contexts are HTML with an empty script list.
 */
package expert;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdSessionContext {

    private final Partner partner;
    private final WebView webView;
    private final String contentUrl;
    private final List<VerificationResource> verificationScripts = new ArrayList<VerificationResource>();
    private final CreativeType creativeType;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, WebView webView, String contentUrl,
                             List<VerificationResource> verificationScripts, String customReferenceData) {
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;
        // The type depends only on whether a list was passed: any non-null list, even an empty
        // one, gives NATIVE, and null gives HTML.
        this.creativeType = verificationScripts != null ? CreativeType.NATIVE : CreativeType.HTML;
        if (verificationScripts != null) {
            // Copies the elements into this object's own list, so later changes to the caller's
            // list do not show here.
            this.verificationScripts.addAll(verificationScripts);
        }
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createHtml(Partner partner, WebView webView, String customReferenceData) {
        Validator.checkNotNull(partner, "Partner is null");
        Validator.checkNotNull(webView, "WebView is null");
        if (customReferenceData != null) {
            // Length is checked only when a value is given, so null stays allowed.
            Validator.checkMaxLength(customReferenceData, 256, "CustomReferenceData is greater than 256 characters");
        }
        return new AdSessionContext(partner, webView, null, null, customReferenceData);
    }

    public Partner getPartner() {
        return partner;
    }

    public List<VerificationResource> getVerificationScripts() {
        // Read-only view of the internal list, so callers cannot add scripts through it.
        return Collections.unmodifiableList(verificationScripts);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getCustomReferenceData() {
        return customReferenceData;
    }

    /**
     * @return content url associated with the context
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * @return creative type associated with the context
     */
    public CreativeType getCreativeType() {
        return creativeType;
    }
}

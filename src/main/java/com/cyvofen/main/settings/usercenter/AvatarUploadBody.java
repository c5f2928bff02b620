/*
 * Builds the multipart body for an avatar upload under a fixed boundary: a token field taken from
 * the current user, then the given image stream as a part named image, sent as avatar.jpg with a
 * JPEG content type.
 */
package com.cyvofen.main.settings.usercenter;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.networks.upload.request.IRequestBody;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvatarUploadBody extends IRequestBody {
    private static final String BOUNDARY = "0xKhTmLbOuNdArY-12EA39A8-13AD-4DD1-A552-9E9D3F35390A";

    public AvatarUploadBody(InputStream datas) {
        super(datas);
    }

    @Override
    public String getBoundary() {
        return BOUNDARY;
    }

    @Override
    public String getMultipartFormData() {
        return "multipart/form-data; charset=utf-8";
    }

    @Override
    protected List<IRequestBody.BodyElement> createBodyElements() {
        // With no image stream the list stays null rather than empty; otherwise the current user
        // must be set, as its token is read directly, and the token part is added before the image
        // part.
        List<BodyElement> elements = null;
        if (datas != null) {
            elements = new ArrayList<>(2);
            BodyElement tokenField = new BodyElement();
            tokenField.descriptionLines = Collections.singletonList("Content-Disposition: form-data; name=\"token\"");
            tokenField.strValue = ActivityGuard.getInstance().getCurrentUser().getToken();
            elements.add(tokenField);

            BodyElement imageField = new BodyElement();
            imageField.descriptionLines = new ArrayList<>(2);
            imageField.descriptionLines.add("Content-Disposition: form-data; name=\"image\"; filename=\"avatar.jpg\"");
            imageField.descriptionLines.add("Content-Type: image/jpeg");
            imageField.byteValue = datas;
            elements.add(imageField);
        }
        return elements;
    }
}

/*
 * Shows one Instagram image with its user name and caption. newInstance puts the URL, user and
 * caption into the fragment's arguments Bundle. onCreateView reads them back, loads the image
 * through Picasso with a placeholder, sized to the ImageView and given rounded corners whose
 * radius comes from resources, and fills the two text views.
 */
package no.privotra.festival.ui.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.util.ImageTransform;

public class PictureFragment extends Fragment {

    /**
     * Values are kept in the arguments Bundle rather than in fields, so Android restores them when
     * it recreates the fragment.
     */
    static PictureFragment newInstance(String imageUrl, String user, String caption) {

        PictureFragment f = new PictureFragment();

        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("user", user);
        args.putString("caption", caption);

        f.setArguments(args);

        return f;
    }

    @Override
    @Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_image, container, false);

        ImageView image = (ImageView)view.findViewById(R.id.image);
        TextView user = (TextView)view.findViewById(R.id.user);
        TextView caption = (TextView)view.findViewById(R.id.caption);

        Bundle arguments = getArguments();

        // These keys must match the ones written in newInstance.
        String url = arguments.getString("url");
        String userText = arguments.getString("user");
        String captionText = arguments.getString("caption");

        // fit() makes Picasso wait until the ImageView has been measured, then scale the image to
        // its size.
        Picasso.with(getActivity())
                .load(url)
                .placeholder(R.drawable.placeholder)
                .fit()
                .transform(ImageTransform.roundTransform(getResources().getDimensionPixelSize(R.dimen.image_round_radius), 0))
                .into(image);

        user.setText(userText);
        caption.setText(captionText);

        return view;
    }
}

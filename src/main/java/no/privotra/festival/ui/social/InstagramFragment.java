/*
 * Shows a grid of Instagram images plus a floating camera button that offers to open or install
 * the Instagram app with the festival hashtag. onCreate injects the dependencies, and
 * onViewCreated builds the button and the grid. onStart subscribes to the image list and to the
 * configured hashtag, and onStop disposes both subscriptions. Scrolling near the end asks the
 * provider for more images and hides or shows the button by scroll direction. The button does
 * nothing until the hashtag stream has emitted.
 */
package no.privotra.festival.ui.social;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telly.floatingaction.FloatingAction;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import no.privotra.festival.Injector;
import no.privotra.festival.bl.config.FestivalConfigProvider;
import no.privotra.festival.bl.social.InstagramImageData;
import no.privotra.festival.bl.social.InstagramProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.detail.PictureActivity;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.SubscriptionHelper;

public class InstagramFragment extends Fragment {
    @Inject SubscriptionHelper subscriptionHelper;
    @Inject InstagramProvider instagramProvider;
    @Inject InstagramAdapter adapter;
    @Inject FestivalConfigProvider configProvider;

    /**
     * Built in onViewCreated. The scroll listener hides and shows it.
     */
    private FloatingAction floatingAction;
    /**
     * Null until the hashtag observer fires. The click listener checks it before doing anything.
     */
    private String hashTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.from(this).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_instagram, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is attached through the activity into the fab_container view, and its clicks
        // go to FabOnClickListener.
        floatingAction = FloatingAction.from(getActivity())
                .colorResId(R.color.accent)
                .icon(R.drawable.ic_fab_camera)
                .in(R.id.fab_container)
                .listener(new FabOnClickListener())
                .build();

        GridView grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View source, int position, long rowid) {
                // Only the grid position is passed, so the picture screen has to find the image
                // from that index.
                startActivity(PictureActivity.intent(getActivity(), position));
            }
        });
        grid.setOnScrollListener(new MyOnScrollListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every emission replaces the grid contents through setImages.
        subscriptionHelper.subscribe(instagramProvider.getImages(), new DefaultObserver<List<InstagramImageData>>() {
            @Override
            public void onNext(List<InstagramImageData> instagramImageData) {
                adapter.setImages(instagramImageData);
            }
        });

        subscriptionHelper.subscribe(configProvider.instagramHashTag(), new DefaultObserver<String>() {
            @Override
            public void onNext(String tag) {
                hashTag = tag;
                // This local TextView shadows the hashTag field: the field keeps the raw tag and
                // the view shows it with a leading #. getView() is dereferenced, so this relies on
                // the fragment's view existing when the emission arrives.
                TextView hashTag = (TextView) getView().findViewById(R.id.hash_tag);
                hashTag.setText("#" + tag);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        subscriptionHelper.dispose();
    }

    private class FabOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps made before the hashtag is known are ignored.
            if (hashTag != null) {
                // Lists launcher activities and looks for the Instagram package. If that package
                // has several launcher entries, the last one wins because the loop keeps
                // overwriting args.
                Intent intent=new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                Collection<ResolveInfo> infoCollection;
                boolean isFound = false;

                // The keys message, isInstalled, packageName and name are what the confirmation
                // dialog receives through newInstance.
                Bundle args = new Bundle();
                infoCollection = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo info:infoCollection) {
                    if ( info.activityInfo.packageName.equalsIgnoreCase("com.instagram.android") ) {
                        isFound=true;
                        args.putString("message", String.format(getString(R.string.dialog_instagram_start), hashTag));
                        args.putBoolean("isInstalled", true);
                        args.putString("packageName", info.activityInfo.packageName);
                        args.putString("name", info.activityInfo.name);
                    }
                }

                // When the app is missing, the message uses the install text, formatted with the
                // hashtag and the continue label. packageName and name stay unset.
                if (!isFound) {
                    args.putString("message", String.format(getString(R.string.dialog_instagram_install), hashTag, getString(R.string.dialog_continue)));
                    args.putBoolean("isInstalled",false);
                }

                // Create and show the dialog.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Removing any dialog already tagged "dialog" in the same transaction keeps a
                // single confirmation on screen. addToBackStack lets Back undo the transaction.
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                DialogFragment newFragment = StartInstagramConfirmDialogFragment.newInstance(args);
                newFragment.show(ft, "dialog");
            }
        }
    }

    private class MyOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * The first visible position at the previous callback, starting at 0. It is compared
         * against the new position to find the scroll direction.
         */
        private int mLastFirstVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Grids of two or fewer items are skipped entirely, so neither paging nor showing or
            // hiding the button happens.
            if (totalItemCount > 2) {
                // True once the last visible cell is within the final two. For example, with 30
                // items and 9 visible, a first position of 20 gives 29 > 28, which asks for more,
                // while 18 gives 27 > 28, which does not.
                boolean loadMore = firstVisibleItem + visibleItemCount > totalItemCount - 2;
                // This check repeats on every scroll callback while near the end, and hasMore is
                // the only gate before getMore is called.
                if (loadMore && instagramProvider.hasMore()) {
                    instagramProvider.getMore();
                }

                // Scrolling down hides the button and scrolling up shows it. An unchanged first
                // position leaves it as it is.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    floatingAction.hide();
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    floatingAction.show();
                }

                mLastFirstVisibleItem = firstVisibleItem;
            }
        }
    }
}

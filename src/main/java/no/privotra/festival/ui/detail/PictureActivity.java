/*
 * Shows a swipeable pager of Instagram images, opened at the position passed in the launching
 * Intent. onCreate builds an Injector extended with this activity's Module, injects the fields,
 * and attaches a pager adapter that reads the shared instagramImageData list. It then subscribes
 * to the provider's image stream. Each emission replaces that list and refreshes the pager, but
 * only the first one jumps to the requested page. While paging, the adapter asks the provider for
 * more images as it nears the end of the list. The Module provides the activity itself as the
 * @Activity Context.
 */
package no.privotra.festival.ui.detail;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import dagger.Provides;

import java.util.List;

import javax.inject.Inject;

import no.privotra.festival.Festival;
import no.privotra.festival.Injector;
import no.privotra.festival.bl.social.InstagramImageData;
import no.privotra.festival.bl.social.InstagramProvider;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.Activity;
import no.privotra.festival.ui.base.BaseActivity;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.InjectionProvider;
import no.privotra.festival.ui.util.SubscriptionHelper;

@SuppressWarnings("unused") public class PictureActivity extends BaseActivity implements InjectionProvider {
    private List<InstagramImageData> instagramImageData;
    private Injector injector;

    @Inject SubscriptionHelper subscriptionHelper;
    @Inject InstagramProvider instagramProvider;

    private boolean goToItemOnFirstLoad = true;

    /**
     * The "position" extra is read back in onCreate, where it falls back to 0 when missing.
     */
    public static Intent intent(Context context, int position) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else, so getInjector already returns the extended graph for the
        // rest of onCreate.
        injector = Injector.obtain().addModule(new Module(this));
        super.onCreate(savedInstanceState);
        Injector.from(this).inject(this);

        setContentView(R.layout.activity_detail_image);

        ViewPager pager = (ViewPager)findViewById(R.id.image_pager);
        ImageFragmentPagerAdapter adapter = new ImageFragmentPagerAdapter(getFragmentManager());
        pager.setAdapter(adapter);

        // Declared final so the observer below can capture it.
        final int position = getIntent().getIntExtra("position", 0);

        subscriptionHelper.subscribe(instagramProvider.getImages(), new DefaultObserver<List<InstagramImageData>>() {
            @Override public void onNext(List<InstagramImageData> instagramImageData) {
                PictureActivity.this.instagramImageData = instagramImageData;
                adapter.notifyDataSetChanged();
                // Only the first list jumps to the requested page; later emissions keep the user's
                // current page. For example, launched with position 5, the first load moves to
                // page 5 and later loads leave the pager where it is.
                if(PictureActivity.this.goToItemOnFirstLoad){
                    pager.setCurrentItem(position);
                    PictureActivity.this.goToItemOnFirstLoad = false;
                }
            }
        });

        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override public void onStart() {
        super.onStart();
    }

    private class ImageFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public ImageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public int getCount() {
            // Returns 0 until the first emission arrives, so the pager asks for no fragments
            // before the list exists.
            return instagramImageData == null ? 0 : instagramImageData.size();
        }

        @Override public Fragment getItem(int i) {
            // Counts as near the end when three or fewer items follow i. With 20 items, i=16 gives
            // 20-17=3, which is true; i=15 gives 4, which is false.
            boolean closeToEnd = getCount() - (i+1) <= 3;
            if(closeToEnd && instagramProvider.hasMore()){
                instagramProvider.getMore();
            }

            InstagramImageData item = instagramImageData.get(i);

            return PictureFragment.newInstance(item.standardQualityUrl, item.user, item.caption);
        }
    }

    @Override public Injector getInjector() {
        return injector;
    }

    @dagger.Module(
            addsTo = Festival.Module.class,
            injects = PictureActivity.class,
            library = true
    )
    static class Module {
        private PictureActivity activity;

        Module(PictureActivity activity) {
            this.activity = activity;
        }

        @Provides @Activity Context context() {
            return activity;
        }
    }
}

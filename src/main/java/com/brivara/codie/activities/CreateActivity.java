/*
 * Builds the block-programming screen: a paged palette of draggable blocks in a sliding bottom
 * panel, a scrollable CreateCanvas holding placed blocks, and a trash area for deleting them. The
 * canvas reports drag start and end through OnBlockDraggedListener, which shows and hides the
 * trash area, while the trash area's own drag listener deletes a block dropped on it. After the
 * first layout pass a start block is placed on the canvas and the view is scrolled so the canvas
 * is centred horizontally.
 */
package com.brivara.codie.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.brivara.codie.R;
import com.brivara.codie.UI.CreateCanvas;
import com.brivara.codie.UI.TwoDScrollView;
import com.brivara.codie.UI.blocklayouts.StartBlockFrameLayout;
import com.brivara.codie.UI.parent.BaseBlockFrameLayout;
import com.brivara.codie.adapters.PagerAdapter;
import com.brivara.codie.fragments.BlockItemsFragment;
import com.brivara.codie.managers.CreatorSaveManager;
import com.brivara.codie.utils.Constants;
import com.brivara.codie.utils.SoundEffectsManager;
import com.viewpagerindicator.CirclePageIndicator;
import com.wunderlist.slidinglayer.SlidingLayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CreateActivity extends AppCompatActivity implements CreateCanvas.OnBlockDraggedListener {
    private PagerAdapter pagerAdapter;
    private ViewPager blockViewPager;
    private CirclePageIndicator indicator;
    private ArrayList<Fragment> fragments;
    private SlidingLayer bottomPanel;
    private CreateCanvas rootLayout;
    private View deleteArea;
    private TwoDScrollView scrollView;
    private ImageView trashIcon;
    private SoundEffectsManager soundEffectsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView inflates the layout that contains the CreateCanvas.
        CreateCanvas.initSizes(this);
        setContentView(R.layout.activity_create);

        blockViewPager = (ViewPager) findViewById(R.id.viewpager_block_items);
        // Must run before the PagerAdapter is built below, because it fills the fragments list
        // that the adapter receives.
        setViewPagerItems();

        soundEffectsManager = SoundEffectsManager.getInstance(this);

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        blockViewPager.setAdapter(pagerAdapter);
        // Keeps one palette page alive on each side of the visible one.
        blockViewPager.setOffscreenPageLimit(1);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(blockViewPager);

        rootLayout = (CreateCanvas) findViewById(R.id.activity_create_root_layout);
        bottomPanel = (SlidingLayer) findViewById(R.id.create_bottom_panel);

        deleteArea = findViewById(R.id.view_deleteArea);
        trashIcon = (ImageView) findViewById(R.id.img_delete);

        scrollView = (TwoDScrollView) findViewById(R.id.twoDScrollView);
        // Routes the canvas's drag start and end callbacks to onBlockDragged and onBlockDragEnded.
        rootLayout.setBlockDraggedListener(this);


        // Handles drags over the trash area: it swaps the trash icon on enter and exit, resets it
        // when the drag ends, and deletes the dragged block on drop.
        deleteArea.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                boolean handled = false;

                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:

                        // Returning true for ACTION_DRAG_STARTED is what makes Android deliver the
                        // later events of this drag to the view, so drags without a local state
                        // are ignored entirely.
                        if (event.getLocalState() != null)
                            handled = true;

                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:

                        if (event.getLocalState() != null)
                            trashIcon.setImageResource(R.drawable.trash_icon_active);
                        break;

                    case DragEvent.ACTION_DRAG_EXITED:

                        if (event.getLocalState() != null)
                            trashIcon.setImageResource(R.drawable.trash_icon);
                        break;
                    case DragEvent.ACTION_DROP:
                        // Only a drag carrying a CreateCanvas.BlockLocalState is deleted; the
                        // block view comes from that state, and the trash area is hidden again
                        // after the delete.
                        if (event.getLocalState() != null && event.getLocalState() instanceof CreateCanvas.BlockLocalState) {
                            soundEffectsManager.playSound(3);

                            CreateCanvas.BlockLocalState state = (CreateCanvas.BlockLocalState) event.getLocalState();
                            rootLayout.deleteBlock(state.blockView);
                            deleteArea.setVisibility(View.GONE);
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        if (event.getLocalState() != null)
                            trashIcon.setImageResource(R.drawable.trash_icon);
                        break;
                }

                return handled;
            }
        });

        // Posted so that it runs after layout, when the canvas's measured width and the scroll
        // view's width are known.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                List<Class<? extends BaseBlockFrameLayout>> blocks = new LinkedList<>();

                blocks.add(StartBlockFrameLayout.class);

                rootLayout.addStaticBlocks(blocks);

                // Centres the canvas horizontally: with a canvas 3000 px wide and a scroll view
                // 1000 px wide, x = 1500 - 500 = 1000.
                scrollView.scrollTo(rootLayout.getMeasuredWidth() / 2 - scrollView.getWidth() / 2, 0);
            }
        });

    }

    // Groups the blocks into pages of four, one fragment per page
    private void setViewPagerItems() {
        // Trace for 10 blocks: i = 0, 4 and 8 start new pages, while i = 3, 7 and the last index 9
        // close them, giving pages of 4, 4 and 2. An empty block list gives no fragments.
        fragments = new ArrayList<>();
        BlockItemsFragment fragment = null;
        ArrayList<Class> tempBlocks = null;

        for (int i = 0; i < Constants.BLOCKS.size(); i++) {
            if (i % 4 == 0) {
                tempBlocks = new ArrayList<>();
                tempBlocks.add(Constants.BLOCKS.get(i));
                fragment = new BlockItemsFragment();

            } else {
                tempBlocks.add(Constants.BLOCKS.get(i));
            }

            // A page is closed either when it reaches four items or at the last block, so a short
            // final page is still added.
            if (i == Constants.BLOCKS.size() - 1 || i % 4 == 3) {
                fragment.setItems(tempBlocks);
                fragments.add(fragment);
            }
        }

    }

    /**
     * Public with a single View parameter, the form the android:onClick layout attribute requires;
     * the same holds for OnAddClick and OnRunClick.
     */
    public void OnBackClick(View view) {
        onBackPressed();
    }

    /**
     * Toggles the bottom panel, playing a sound only when it opens.
     */
    public void OnAddClick(View view) {
        if (bottomPanel.isOpened())
            bottomPanel.closeLayer(true);
        else {
            bottomPanel.openLayer(true);
            soundEffectsManager.playSound(2);
        }
    }

    public void OnRunClick(View view) {

        // Passes the block images gathered from the canvas to CreatorSaveManager.save.
        CreatorSaveManager.save(rootLayout.getBlockImages());
    }

    @Override
    public void onBlockDragged(BaseBlockFrameLayout block) {
        // Shows the trash area only while a block is being dragged on the canvas.
        deleteArea.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBlockDragEnded(BaseBlockFrameLayout block) {
        deleteArea.setVisibility(View.GONE);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Re-setting the adapter when the activity comes back rebuilds the palette pages.
        blockViewPager.setAdapter(pagerAdapter);

    }
}

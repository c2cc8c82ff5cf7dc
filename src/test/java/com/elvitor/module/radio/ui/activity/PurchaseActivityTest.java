package com.elvitor.module.radio.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elmemex.base.BaseApplication;
import com.elmemex.base.bean.SubscribleBean;
import com.elvitor.module.radio.Host;
import com.elvitor.module.radio.R;
import fm.qingting.qtsdk.stub.StubServer;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PurchaseActivityTest {
    @BeforeClass
    public static void server() {
        Host.start();
    }

    @Before
    public void setUp() {
        Host.app();
    }

    @After
    public void tearDown() {
        BaseApplication.subscribleBean = null;
        StubServer.reset();
    }

    @Test
    public void listsThePurchasedAlbum() {
        SubscribleBean.DataBean bought = new SubscribleBean.DataBean();
        bought.setChannel_id(1000);
        BaseApplication.subscribleBean = new SubscribleBean();
        BaseApplication.subscribleBean.setData(List.of(bought));

        PurchaseActivity a = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_buy);
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("三国演义精讲", ((TextView) list.getChildAt(0).findViewById(R.id.buy_title_tv)).getText().toString());
        assertEquals("林晓", ((TextView) list.getChildAt(0).findViewById(R.id.buy_type_tv)).getText().toString());
    }
}

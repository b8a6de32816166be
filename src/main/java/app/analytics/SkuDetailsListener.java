package app.analytics;

import com.example.app.model.SkuItem;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetails(List<SkuItem> list);
}

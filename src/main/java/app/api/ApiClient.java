/*
 * Client contract adding a fetch that takes an ItemListResponse and yields a TaskResult.
 */
package app.api;

import app.tasks.TaskResult;

public interface ApiClient extends com.google.android.gms.common.api.d_2 {
    TaskResult fetch(ItemListResponse itemListResponse);
}

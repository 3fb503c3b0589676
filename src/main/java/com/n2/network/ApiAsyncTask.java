package com.n2.network;

import android.os.AsyncTask;

/**
 * Base of the API requests: runs with String params (callApi executes it with ""), and its result
 * is one of the requests' status codes, which onPostExecute turns into onSuccess or onFail.
 */
public abstract class ApiAsyncTask extends AsyncTask<String, Void, Integer> {
}

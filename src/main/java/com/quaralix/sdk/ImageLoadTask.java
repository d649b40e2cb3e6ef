/*
 * Fetches an image over HTTP GET and decodes it into a Bitmap sized from the "imgW" and "imgH"
 * request parameters. The result, or an error, is handed to the callback through ResponseHelper.
 * The stream is read twice, first for bounds only and then for pixels, which is why it is marked
 * and reset. The connection is disconnected and the stream closed on every path.
 */
package com.quaralix.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class ImageLoadTask<T> extends LoadTask<T>
{
  public ImageLoadTask(ImageRequest request, ImageCallback<T> callback)
  {
    super(request, callback);
  }

  @Override
  public final void execute(ImageRequest request, ImageCallback<T> callback)
  {
    Bitmap bitmap = null;
    InputStream stream = null;
    HttpURLConnection connection = null;
    try
    {
      connection = openConnection(request);
      stream = connection.getInputStream();
      int width;
      int height;
      // optInt yields 0 for a missing key, which is the same as having no params at all.
      if (request.params != null)
      {
        width = request.params.optInt("imgW");
        height = request.params.optInt("imgH");
      }
      else
      {
        height = 0;
        width = 0;
      }
      if (stream != null)
      {
        InputStream markable;
        // Wrapping adds mark/reset support, and the Integer.MAX_VALUE limit keeps the mark valid
        // however many bytes the bounds pass consumes.
        if (!stream.markSupported())
          markable = new BufferedInputStream(stream);
        else
          markable = stream;
        markable.mark(Integer.MAX_VALUE);
        // First pass reads only the bounds so the decode size can be chosen before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(markable, null, options);
        try
        {
          markable.reset();
        }
        catch (Exception ignored)
        {
        }
        // Combines the bounds read in the first pass with the requested width and height to set
        // the options for the real decode.
        BitmapSizer.applySize(options, width, height);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(markable, null, options);
      }
      // A null bitmap, from a null stream or a body that does not decode, is reported with the
      // HTTP status code and message.
      if (bitmap != null)
        ResponseHelper.onSuccess(callback, bitmap);
      else
        ResponseHelper.onError(callback, connection.getResponseCode(), connection.getResponseMessage());
    }
    catch (Throwable e)
    {
      // Any failure, including one from openConnection, is reported with the fixed code 851
      // instead of the HTTP status.
      ResponseHelper.onError(callback, 851, "\u56fe\u7247\u52a0\u8f7d\u5f02\u5e38");
    }
    finally
    {
      if (connection != null)
      {
        try
        {
          connection.disconnect();
        }
        catch (Exception ignored)
        {
        }
      }
      IoUtil.close(stream);
    }
  }

  @Override
  public final String getMethod()
  {
    return "GET";
  }

  @Override
  public final String transformUrl(String url, JSONObject params)
  {
    return url;
  }
}

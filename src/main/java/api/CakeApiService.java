package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The download server of the cake frames and the cakes: each file is fetched by its name.
 */
public interface CakeApiService {
    @GET("frames/{name}")
    Call<ResponseBody> downloadFrame(@Path("name") String name);

    @GET("cakes/{name}")
    Call<ResponseBody> downloadCake(@Path("name") String name);
}

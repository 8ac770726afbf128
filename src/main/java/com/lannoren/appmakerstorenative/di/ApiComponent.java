package com.lannoren.appmakerstorenative.di;

import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.SubsApi;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApiModule.class)
public interface ApiComponent {

    @Named(ApiModule.HTTP)
    LannorenApi getApi();

    SubsApi getSubsApi();

    /**
     * Kotlin code reaches the generated component through this, since kotlinc runs before javac.
     */
    static ApiComponent create(ApiModule apiModule) {
        return DaggerApiComponent.builder().apiModule(apiModule).build();
    }
}

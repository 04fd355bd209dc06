/*
 * Wraps calls on a proxied Retrofit service interface so that callback-style requests can announce
 * themselves on an EventBus. invoke inspects the last argument, and when it is a Callback it
 * resolves the response type through getType, which parses the Callback's type argument once per
 * Method and caches it in typeMap. It then classifies that type as KeepList or KeepSingle. For GET
 * requests, or when an indicator is configured, it swaps the callback for one that posts
 * NetworkRequestFinishedEvent; with an indicator it also posts NetworkRequestStartedEvent first.
 * Every call then goes on to the handler of the service proxy that ApiAdapter caches for
 * serviceClass, and the two static maps are shared by all instances.
 */
package com.gardanex.api.tools;

import com.gardanex.api.ApiAdapter;
import com.gardanex.tool.EventBus;
import com.gardanex.tool.Utilities;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.http.RestMethod;

/**
 * T is the service interface type; one handler serves one interface with one fixed indicator
 * setting.
 */
public class KeepHandler<T> implements InvocationHandler {

    /**
     * Shared cache keyed both by Method (the parsed response type, via getType) and by Class (the
     * KeepItem element type, via getConcreteType); a Method key never equals a Class key, so the
     * two kinds of entry do not collide.
     */
    static Map<Object, Type> typeMap = new HashMap<Object, Type>();

    /**
     * Per-Method cache of isGetRequest's answer; false is stored as well as true, so the
     * annotation scan runs once per Method.
     */
    static Map<Method, Boolean> methodGetRequestMap = new HashMap<Method, Boolean> ();

    final Class<T> serviceClass;
    final ApiAdapter apiAdapter;
    final EventBus eventBus;
    final String message;
    final int indicatorId;
    final boolean useIndicator;

    public KeepHandler(Class<T> serviceClass, ApiAdapter apiAdapter, EventBus eventBus, String message, int indicatorId) {
        super();
        this.serviceClass = serviceClass;
        this. apiAdapter = apiAdapter;
        this.eventBus = eventBus;
        this.message = message;
        this.indicatorId = indicatorId;

        // True when indicatorId is positive or when Utilities.isNullOrEmpty reports message as not
        // null-or-empty; for example, indicatorId 0 with a null message gives false, and no start
        // or finish events are posted.
        useIndicator = indicatorId > 0 || !Utilities.isNullOrEmpty(message);
    }

    /**
     * Returns the Callback type argument of the method's last parameter, parsing it on first use
     * and reading it from typeMap afterwards; a parse that throws leaves nothing cached.
     */
    public static Type getType(Method method) {
        Type type = typeMap.get(method);
        if(type == null) {
            type = parseResponseType(method);
            typeMap.put(method, type);
        }
        return type;
    }

    /**
     * Finds the element type that a KeepList or KeepSingle implementation carries: for a class
     * declared as implementing KeepList<Bar>, where Bar implements KeepItem, it returns Bar. Only
     * the first parameterized interface is examined, and its first type argument must be a Class
     * or the cast below fails. When nothing qualifies, null is stored and returned; a class that
     * is found is returned without being stored.
     */
    public static Class getConcreteType(Class interfaceClass){
        Class concreteClass = (Class) typeMap.get(interfaceClass);
        if(concreteClass == null) {
            Type[] genericInterfaces = interfaceClass.getGenericInterfaces();
            for (Type type : genericInterfaces) {
                if(type instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    Class parameterClass = (Class) getParameterUpperBound(parameterizedType);
                    if(KeepItem.class.isAssignableFrom(parameterClass)){
                        return parameterClass;
                    }
                    break;
                }
            }
            typeMap.put(interfaceClass, concreteClass);
        }
        return concreteClass;
    }

    /**
     * Takes the generic type of the last parameter, views it as a Callback through
     * Types.getSupertype and returns its first type argument, so a last parameter of Callback<?
     * extends Feed> yields Feed; anything that does not resolve to a parameterized Callback ends
     * in the throw below.
     */
    static Type parseResponseType(Method method) {
        // Asynchronous methods have the response type as the last parameter's type argument.
        Type type = null;

        Type[] types = method.getGenericParameterTypes();
        if(types.length > 0)  // make sure argument is filled
            type = types[types.length - 1];
        type = Types.getSupertype(type, Types.getRawType(type), Callback.class);
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return getParameterUpperBound(parameterizedType);
        } else {
            throw null;

        }
    }

    static boolean isGetRequest(Method method){
        Boolean isGet = methodGetRequestMap.get(method);
        if(isGet == null){
            Annotation[] annotations = method.getAnnotations();
            for (Annotation annotation : annotations) {
                Class<? extends Annotation> annotationType = annotation.annotationType();
                RestMethod methodInfo = null;
                // Look for a @RestMethod annotation on the method annotation indicating request method.
                for (Annotation methodAnnotation : annotationType.getAnnotations()) {
                    Class<? extends Annotation> methodAnnotationType = methodAnnotation.annotationType();
                    if (RestMethod.class == methodAnnotationType) {
                        methodInfo = (RestMethod) methodAnnotation;
                        break;
                    }
                }
                if (methodInfo != null) {
                    // The value is the HTTP verb string; lower-casing it and testing for a
                    // substring makes "GET" true and "POST" or "DELETE" false.
                    isGet = methodInfo.value().toLowerCase().contains("get");
                    methodGetRequestMap.put(method, isGet);
                    return isGet;
                }
            }
            // No annotation carried @RestMethod, so the method is cached and reported as not a
            // GET.
            methodGetRequestMap.put(method, false);
            return false;
        }
        return isGet;
    }

    /**
     * Replaces each wildcard argument with its first upper bound and returns the first argument;
     * Callback<? extends Feed> gives Feed, and an unbounded ? gives Object.
     */
    static Type getParameterUpperBound(ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        for (int i = 0; i < types.length; i++) {
            Type paramType = types[i];
            if (paramType instanceof WildcardType) {
                types[i] = ((WildcardType) paramType).getUpperBounds()[0];
            }
        }
        return types[0];
    }

    /**
     * Folds the method's hash with every argument except the last (the callback) using h = 31 * h
     * + x; null arguments are skipped. With fewer than two arguments only the method hash is
     * returned, while (q, cb) gives 31 * method.hashCode() + q.hashCode(), and int overflow simply
     * wraps.
     */
    public static int getRequestHashCode(Method method, Object[] params){
        int hashCode = method.hashCode();
        if(params.length >= 2){
            // ignored last params cause this is the callback
            for( int i = 0; i < params.length - 1; i++){
                if(params[i] != null){
                    hashCode = (31 * hashCode) + params[i].hashCode();
                }
            }
        }
        return hashCode;
    }

    /**
     * True only when some header is named exactly "Status" with the exact value "304 Not
     * Modified"; both comparisons are case-sensitive, and the response's own status code is not
     * read.
     */
    public boolean isResponse304(Response response){
        for (Header header : response.getHeaders()) {
            if("Status".equals(header.getName())
                    && "304 Not Modified".equals(header.getValue())
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * May rewrite the last slot of args before forwarding proxy, method and args to the real
     * service handler; the caller's original callback still receives the outcome through the
     * wrapper.
     */
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        // If the method is a method from Object then defer to normal invocation.
        if (method.getDeclaringClass() == Object.class) {
            // Methods declared on Object, such as equals, hashCode and toString, are answered by
            // this handler object itself instead of being forwarded.
            return method.invoke(this, args);
        }
        boolean isCallback = false;
        // the callback is the last element
        if(args.length > 0) {
            Object object = args[args.length - 1];
            isCallback = object instanceof Callback;
        }
        if(isCallback){
            final ValueHolder<Boolean> isList = ValueHolder.from(false);
            final ValueHolder<Boolean> isSingle = ValueHolder.from(false);
            final ValueHolder<Boolean> isAlreadySuccess = ValueHolder.from(false);
            final Type type = getType(method);
            // The response type must be a plain Class; a parameterized response type would fail
            // this cast with ClassCastException.
            final Class concreteClass = (Class) type;
            final ValueHolder<Class> itemClass = ValueHolder.from(null);
                if(KeepList.class.isAssignableFrom(concreteClass)){
                    isList.value = true;
                } else {
                    if(KeepSingle.class.isAssignableFrom(concreteClass)){
                        isSingle.value = true;
                    }
                }
                // Only KeepList and KeepSingle responses look up their KeepItem element type; for
                // any other response itemClass stays null.
                if(isList.value || isSingle.value){
                itemClass.value = getConcreteType(concreteClass);
            }
            getRequestHashCode(method, args);
            // GET requests are wrapped, and so is any call when an indicator is configured; every
            // other call keeps its original callback.
            if (isGetRequest(method) || useIndicator) {
                if(args.length > 0){
                    Object object = args[args.length - 1];
                    // The start event is posted on the calling thread before the request is handed
                    // on, so it comes before the matching finish event.
                    if(useIndicator)
                      eventBus.post(new NetworkRequestStartedEvent(method, message, indicatorId));

                    final Callback callback = (Callback) object;
                    // Posts the finish event on both success and failure, before forwarding, so
                    // that with useIndicator set each start is matched by one finish whenever
                    // Retrofit calls exactly one of these methods.
                    Callback newCallback = new Callback(){
                        @Override
                        public void success(Object o, Response response) {
                            isAlreadySuccess.value = true;
                            if(useIndicator){
                                eventBus.post(new NetworkRequestFinishedEvent(method, message, indicatorId));
                            }
                            callback.success(o, response);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if(useIndicator){
                                eventBus.post(new NetworkRequestFinishedEvent(method, message, indicatorId));
                            }
                            callback.failure(error);
                        }
                    };
                    // The wrapper replaces the caller's callback in the same args array that is
                    // passed to the delegate below.
                    args[args.length - 1] = newCallback;
                }
            }
        }
        // delegate to the handler of the cached real service proxy
        InvocationHandler invocationHandler = Proxy.getInvocationHandler(apiAdapter.getInternalCachedService(serviceClass));
        return invocationHandler.invoke(proxy, method, args);
    }
}

/*
 * Zip operator. It receives an array of Observables, subscribes to each, and, once every source
 * has a value queued and the child has outstanding demand, passes one value per source to the
 * combiner and emits the result. SourcesSubscriber gets the array, Zip owns one InnerSubscriber
 * queue per source, and ZipProducer counts the child's demand, which Zip reads as its requested
 * counter. Each item arrival, completion or request calls Zip.drain, and only one caller at a time
 * runs its loop.
 */
package rx.internal.operators;

import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.Observer;
import rx.Producer;
import rx.Subscriber;
import rx.b.e;
import rx.exceptions.Exceptions;
import rx.exceptions.MissingBackpressureException;
import rx.functions.FuncN;
import rx.functions.Functions;
import rx.internal.util.RxRingBuffer;
import rx.subscriptions.CompositeSubscription;

/**
 * Returns an Observable that emits the results of a specified combiner function applied to many Observables.
 * <p>
 * <em>Note:</em> If any of the source Observables end without emitting an item, the
 * Observable returned by {@code zip} will also complete without emitting an item. It will
 * not wait for all the remaining Observables to end (or call its {@code onCompleted()}
 * method}.
 */
public final class OperatorZip<R> implements Observable.Operator<R, Observable<?>[]> {
    final FuncN<? extends R> zipper;

    @Override
    @SuppressWarnings("unchecked")
    public Subscriber<? super Observable<?>[]> call(Subscriber<? super R> child) {
        return createSubscriber((Subscriber<? super R>)child);
    }

    public OperatorZip(e f) {
        // The combiner is built by Functions.a from f and is shared by every subscriber this
        // operator creates.
        this.zipper = Functions.a(f);
    }



    public Subscriber<? super Observable<?>[]> createSubscriber(Subscriber<? super R> child) {
        
        // This local named zipper is the Zip state, not the combiner field.
        Zip<R> zipper = new Zip<R>(child, this.zipper);
        ZipProducer<R> producer = new ZipProducer<R>(zipper);
        SourcesSubscriber subscriber = new SourcesSubscriber(child, zipper, producer);
        
        // Adding the sources subscriber to the child means unsubscribing the child also
        // unsubscribes it.
        child.add(subscriber);
        child.setProducer(producer);
        
        return subscriber;
    }
    static final class Zip<R> extends AtomicLong {
        private static final long serialVersionUID = 5995274816189928317L;
        /**
         * The cast truncates, so the limit is 70% of SIZE rounded down; a SIZE of 10 gives 7.
         */
        static final int BUFFER_LIMIT = (int)(RxRingBuffer.SIZE * 0.7);
        private final FuncN<? extends R> zipper;
        private volatile Object[] subscribers;
        final Observer<? super R> child;
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        /**
         * Count of emissions since the last top-up request. It is touched only inside the drain
         * loop, which one thread runs at a time.
         */
        int emitted;
        private AtomicLong requested;
        public Zip(Subscriber<? super R> child, FuncN<? extends R> zipper) {
            this.child = child;
            this.zipper = zipper;
            child.add(subscriptions);
        }

        @SuppressWarnings("unchecked")
        public void subscribeSources(Observable<?>[] os, AtomicLong requested) {
            // All inner subscribers are created and published before any source is subscribed, so
            // a source that emits during its own subscribe finds subscribers set when it calls
            // drain.
            Object[] s = new Object[os.length];
            for (int i = 0; i < os.length; i++) {
                InnerSubscriber<?> io = new InnerSubscriber<Object>();
                s[i] = io;
                subscriptions.a(io);
            }
            // requested is written before the volatile subscribers, so a drain that sees the array
            // also sees the counter.
            this.requested = requested;
            this.subscribers = s;
            for (int i = 0; i < os.length; i++) {
                ((Observable<Object>)os[i]).a((InnerSubscriber<Object>)s[i]);
            }
        }

        void drain() {
            Object[] localSubs = this.subscribers;
            // A request can reach drain before subscribeSources has run. Returning leaves that
            // demand in the producer count until items arrive.
            if (localSubs == null) {
                return;
            }
            // Only the caller that moves the counter from 0 runs the loop; others just increment
            // it. With two concurrent calls, the second sees 1 and leaves, and the first loops
            // once more before decrementAndGet reaches 0.
            if (getAndIncrement() == 0) {
                
                final Object[] s = localSubs;
                final int mc = s.length;
                final Observer<? super R> c = child;
                final AtomicLong rq = requested;
                do {
                    // A fresh array is built per pass, so a value handed to the combiner is never
                    // overwritten by a later pass.
                    Object[] vs = new Object[mc];
                    boolean allHaveValues = true;
                    for (int j = 0; j < mc; j++) {
                        // take the first available value from each inner subscriber
                        RxRingBuffer q = ((InnerSubscriber<?>) s[j]).queue;
                        Object n = q.g();
                        if (n == null) {
                            // no value from this source yet
                            allHaveValues = false;
                        } else {
                            if (q.b(n)) {
                                // this source has finished: complete the output and clean up
                                c.onCompleted();
                                subscriptions.unsubscribe();
                                return;
                            }
                            vs[j] = q.c(n);
                        }
                    }
                    // if we have a value from each source
                    if (allHaveValues && rq.get() > 0) {
                        R r;
                        try {
                            // A throw from either the combiner or the child's onNext ends this
                            // drain through Exceptions.throwOrReport.
                            r = zipper.call(vs);
                            // emit the value
                            c.onNext(r);
                            rq.decrementAndGet();
                            emitted++;
                        } catch (Throwable ex) {
                            Exceptions.throwOrReport(ex, c, vs);
                            return;
                        }
                        // as well as clean up the peeked values
                        for (Object io : s) {
                            RxRingBuffer q = ((InnerSubscriber<?>) io).queue;
                            // Each queue gets f() only after a successful emit, and its next g()
                            // result is then tested with b.
                            q.f();
                            // check if the source has nothing more and has finished the zip
                            if (q.b(q.g())) {
                                child.onCompleted();
                                subscriptions.unsubscribe();
                                return;
                            }
                        }
                        // Each inner subscriber first requested SIZE items. After more than
                        // BUFFER_LIMIT emissions, each is asked for that many more and the count
                        // restarts at 0.
                        if (emitted > BUFFER_LIMIT)
                        {
                            // request more once the limit has been reached
                            for (Object io : s) {
                                ((InnerSubscriber<?>) io).requestMore(emitted);
                            }
                            emitted = 0;
                        }
                    } else {
                        // if there wasn't anything new from each source
                        // check if the work is complete
                        long w = decrementAndGet();
                        // A result of 0 means no drain call arrived during this pass, so the loop
                        // can stop; above 0, it repeats for the calls that came in.
                        if (w <= 0) {
                            break;
                        }
                    }
                } while (true);
            }
        }
        final class InnerSubscriber<T> extends Subscriber<T> {
            /**
             * Per-source queue; drain reads it from whichever thread holds the loop.
             */
            final RxRingBuffer queue = RxRingBuffer.b();
            @Override
            public void onStart() {
                request(RxRingBuffer.SIZE);
            }
            /** Request more. */
            public void requestMore(long n) {
                request(n);
            }
            @Override
            public void onCompleted() {
                queue.d();
                // Drain runs after the queue update so the end check in the loop can see it even
                // when no new value arrives.
                drain();
            }
            @Override
            public void onError(Throwable e) {
                // Errors go straight to the child, not through the queue or drain.
                child.onError(e);
            }
            @Override
            public void onNext(T t) {
                try {
                    queue.onNext(t);
                } catch (MissingBackpressureException ex) {
                    // A full queue throws MissingBackpressureException, which becomes an error to
                    // the child.
                    onError(ex);
                }
                drain();
            }
        }
    }

    static final class ZipProducer<R> extends AtomicLong implements Producer {
        private static final long serialVersionUID = -1216676403723546796L;
        final Zip<R> zip;
        public ZipProducer(Zip<R> zip) {
            this.zip = zip;
        }
        
        @Override
        public void request(long n) {
            // The producer's own count is the requested counter given to Zip, so
            // BackpressureUtils.a applied here changes the demand that drain checks and
            // decrements.
            BackpressureUtils.a(this, n);
            zip.drain();
        }
    }
    
    final class SourcesSubscriber extends Subscriber<Observable<?>[]> {
        /**
         * Set once sources arrive, so completion of the outer stream no longer completes the
         * child; from then on, drain decides when the zip ends.
         */
        boolean done;
        final Subscriber<? super R> child;
        final Zip<R> zip;
        final ZipProducer<R> producer;
        public SourcesSubscriber(Subscriber<? super R> child, Zip<R> zip, ZipProducer<R> producer) {
            this.child = child;
            this.zip = zip;
            this.producer = producer;
        }
        
        @Override
        public void onCompleted() {
            if (!done) {
                child.onCompleted();
            }
        }
        
        @Override
        public void onError(Throwable e) {
            child.onError(e);
        }
        
        @Override
        public void onNext(Observable<?>[] ts) {
            onSources(ts);
        }
        
        public void onSources(Observable<?>[] ts) {
            // A null or empty array completes the child at once, without emitting.
            if (ts == null || ts.length == 0) {
                child.onCompleted();
            } else {
                done = true;
                zip.subscribeSources(ts, producer);
            }
        }
    }
}

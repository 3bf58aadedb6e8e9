/*
 * Small holder types for grouping values; make builds a two-value tuple whose fields are public
 * and can be changed.
 */
package no.privotra.festival.bl.util;

public class Tuple {

    public static <T1,T2> _2<T1,T2> make(T1 t1, T2 t2) {
        return new _2<>(t1, t2);
    }

    public static class _1<T1>{
        public T1 t1;
        /**
         * The constructors are private, so outside code can create a tuple only through make.
         */
        private _1(T1 _1) {
            t1 = _1;
        }
    }

    public static class _2<T1,T2> extends _1<T1>{
        public T2 t2;
        private _2(T1 t1, T2 t2) {
            super(t1);
            this.t2 = t2;
        }
    }

}
